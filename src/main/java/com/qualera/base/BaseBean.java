/*
 * Empty abstract base type; it declares no fields or methods.
 */
package com.qualera.base;

public abstract class BaseBean {
}
