package com.renrera.framework.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogUtil
{
    public static Log getLog(String a_name)
    {
        return LogFactory.getLog(a_name);
    }
}
