package com.qualera.entity;

/**
 * A hot college on the legacy home page; it reads only CollegeBase fields (name, logo, tags...).
 */
public class IndexHotCollegeEntity extends CollegeBase {
}
