/*
 * Memberless class, so its type alone is all it conveys.
 */
package com.qualera.main.entity

class RankPageEvent
