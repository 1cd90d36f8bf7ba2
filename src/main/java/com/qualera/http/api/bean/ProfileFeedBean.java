/*
 * Declares an empty type with no fields or methods.
 */
package com.qualera.http.api.bean;

public class ProfileFeedBean {
}
