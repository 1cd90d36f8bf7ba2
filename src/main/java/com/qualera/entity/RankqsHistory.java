package com.qualera.entity;

/** A year and rank of one ranking table; the same shape as RankHistory. */
public class RankqsHistory extends RankHistory {
}
