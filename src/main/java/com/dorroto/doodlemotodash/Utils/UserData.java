/*
 * Holds a string and an object as a serializable pair, set through the two-argument constructor
 * and read through the two getters.
 */
package com.dorroto.doodlemotodash.Utils;

import java.io.Serializable;

public class UserData implements Serializable
{
    private static final long serialVersionUID = 1L;

    String mString;
    Object mObject;

    public UserData()
    {
    }

    public UserData(String string, Object object)
    {
        mString = string;
        mObject = object;
    }

    public String getString()
    {
        return mString;
    }

    public Object getObject()
    {
        return mObject;
    }
}
