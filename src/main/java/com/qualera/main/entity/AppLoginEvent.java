/*
 * Empty class whose instances carry no data beyond their type.
 */
package com.qualera.main.entity;

public class AppLoginEvent {

}
