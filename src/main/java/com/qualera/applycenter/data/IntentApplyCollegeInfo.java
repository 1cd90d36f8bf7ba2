package com.qualera.applycenter.data;

import com.qualera.entity.CollegeInfo;

/**
 * Subclass of CollegeInfo that adds no fields or methods of its own.
 */
public class IntentApplyCollegeInfo extends CollegeInfo {
}
