/*
 * Static logging front end used across the mod. In print mode, as Test.main sets it, every message
 * goes to standard output without checking Config. Otherwise each level is gated by its Config
 * flag and the SLF4J level, and messages are prefixed with the calling class and method. The
 * varargs forms format with String.format, so they take %s-style placeholders, not SLF4J braces.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

public class GVLogger {

    private GVLogger(){}

    private static boolean printMode = false;
    private static final String MSG_FORMAT ="{} {}";

    public static void setPrintMode(boolean printMode) {
        GVLogger.printMode = printMode;
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Index 3 skips getStackTrace, this method and the public logging method, landing on their
     * caller. A call from ActiveMods.updateActiveMods gives "ActiveMods :: updateActiveMods ::".
     * Calling this through any extra helper layer would shift the result.
     */
    private static String getClassAndMethod() {
        StackTraceElement[] list = Thread.currentThread().getStackTrace();
        if (list.length > 3) {
            StackTraceElement item =  list[3];
            String className = item.getClassName();
            String result = className.substring(className.lastIndexOf('.') + 1);
            result += " :: ";
            result += item.getMethodName();
            result +=" ::";
            return result;
        }
        return "";
    }

    public static void error(String msg) {
        if (printMode) {
            print(msg);
        } else if(Config.error && LOGGER.isErrorEnabled()) {
            LOGGER.error(MSG_FORMAT, getClassAndMethod(), msg);
        }
    }

    public static void error(String msg, Object...args) {
        if (printMode) {
            print(msg, args);
        } else if(Config.error && LOGGER.isErrorEnabled()) {
            LOGGER.error(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
        }
    }

    public static void error(String msg, Throwable e) {
        if (printMode) {
            e.printStackTrace();
            print(msg);
        } else if(Config.error && LOGGER.isErrorEnabled()) {
            e.printStackTrace();
            // The throwable comes after the two placeholder arguments, so SLF4J logs it as the
            // exception with its trace.
            LOGGER.error(MSG_FORMAT, getClassAndMethod(), msg, e);
        }
    }

    public static void info(String msg) {
        if (printMode) {
            print(msg);
        } else if(Config.info && LOGGER.isInfoEnabled()) {
            LOGGER.info(MSG_FORMAT, getClassAndMethod(), msg);
        }
    }

    public static void info(String msg, Object...args) {
        if (printMode) {
            print(msg, args);
        } else if(Config.info && LOGGER.isInfoEnabled()) {
            LOGGER.info(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
        }
    }

    public static void debug(String msg) {
        if (printMode) {
            print(msg);
        } else if(Config.debug && LOGGER.isInfoEnabled()) {
            LOGGER.info(MSG_FORMAT, getClassAndMethod(), msg);
        }
    }

    public static void debug(String msg, Object...args) {
        if (printMode) {
            print(msg, args);
        } else if(Config.debug && LOGGER.isInfoEnabled()) {
            LOGGER.info(MSG_FORMAT, getClassAndMethod(), String.format(msg, args));
        }
    }

    private static void print(String msg, Object...args) {
        print(String.format(msg, args));
    }

    private static void print(String msg) {
        System.out.println(msg);
    }
}
