package com.qualera.superteacher.bean;

import java.util.List;

/**
 * The tags to filter the super-master list by.
 */
public class SuperMasterTagBean {

    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }
}
