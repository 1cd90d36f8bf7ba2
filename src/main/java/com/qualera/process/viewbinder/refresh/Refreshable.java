/*
 * Contract for a component that can reload its data when asked.
 */
package com.qualera.process.viewbinder.refresh;

public interface Refreshable {
    public void refreshData();
}
