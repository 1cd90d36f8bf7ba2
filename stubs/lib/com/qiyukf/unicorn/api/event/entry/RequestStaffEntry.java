/* Plain stand-in for qiyu customer service (Unicorn, not served): a request for a human agent. */
package com.qiyukf.unicorn.api.event.entry;

import java.io.Serializable;

public class RequestStaffEntry implements Serializable {
}
