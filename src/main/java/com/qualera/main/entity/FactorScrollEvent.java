package com.qualera.main.entity;

/**
 * Asks the rank factor lists to scroll back to the top.
 */
public class FactorScrollEvent {
}
