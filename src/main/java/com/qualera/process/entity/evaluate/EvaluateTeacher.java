/*
 * Wraps a list of teacher entries, holding the list by reference.
 */
package com.qualera.process.entity.evaluate;

import java.util.List;

public class EvaluateTeacher {
    public List<EvaluateTeacherBean> list;

    public EvaluateTeacher(List<EvaluateTeacherBean> list) {
        this.list = list;
    }
}
