/*
 * Declares an empty type with no fields or methods.
 */
package com.qualera.process.entity.passport;

public class PassportInviteFriendBean {
}
