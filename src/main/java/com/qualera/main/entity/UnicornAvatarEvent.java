/*
 * Carries one staff-connection result entry as a bus event. UnicornConnectionResultEvent fills it
 * and posts it on RxBus only for code 200.
 */
package com.qualera.main.entity;

import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;

public class UnicornAvatarEvent {
  private ConnectionStaffResultEntry ConnectionStaffResultEntry;

  public ConnectionStaffResultEntry getConnectionStaffResultEntry() {
    return ConnectionStaffResultEntry;
  }

  public void setConnectionStaffResultEntry(ConnectionStaffResultEntry connectionStaffResultEntry) {
    ConnectionStaffResultEntry = connectionStaffResultEntry;
  }
}
