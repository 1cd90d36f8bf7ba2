/*
 * Declares a public class with no fields, constructors or methods beyond the implicit defaults.
 */
package com.qualera.util;

public class EmptyHolder {
}
