package com.qualera.entity;

/**
 * Marker for order entities; OrdersBase implements it and declares no members from it.
 */
public interface IBaseOrder {
}
