package com.qualera.entity;

import java.io.Serializable;

public class RankqsHistory implements Serializable {

    private int year;
    private int rank;

    public int getYear() {
        return year;
    }

    public int getRank() {
        return rank;
    }
}
