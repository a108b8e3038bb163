package com.draralio.sdk.common.net;

import java.io.Serializable;

/** The API's reply envelope: code 0 is success. */
public class BaseEntity implements Serializable {
    protected int code;
    protected String msg;

    public boolean isOk() {
        // Gson fills code and msg from the JSON; a reply without code keeps 0 and reads as
        // success.
        return code == 0;
    }

    public String getMsg() {
        return msg;
    }
}
