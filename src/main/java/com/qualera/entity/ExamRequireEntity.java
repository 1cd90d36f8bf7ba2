package com.qualera.entity;

import java.io.Serializable;

/**
 * A college's IELTS or TOEFL requirement: total score for undergraduate (regular) and master entry.
 */
public class ExamRequireEntity implements Serializable {

    private double regular_degree_total;
    private double master_degree_total;

    public double getRegular_degree_total() {
        return regular_degree_total;
    }

    public double getMaster_degree_total() {
        return master_degree_total;
    }
}
