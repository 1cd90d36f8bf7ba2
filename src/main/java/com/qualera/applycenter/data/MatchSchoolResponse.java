/*
 * Wraps the list of matched schools, and getSchools never returns null.
 */
package com.qualera.applycenter.data;

import java.util.Collections;
import java.util.List;

public class MatchSchoolResponse {
    private List<MatchSchoolItem> schools;

    public List<MatchSchoolItem> getSchools() {
        if (schools == null){
            // The list from Collections.emptyList is immutable, so callers cannot add schools to
            // it.
            schools = Collections.emptyList();
        }

        return schools;
    }

    public void setSchools(List<MatchSchoolItem> schools) {
        this.schools = schools;
    }
}
