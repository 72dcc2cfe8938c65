/*
 * Checked exception holding only a message; callers must catch or declare it.
 */
package galtara.wtfsajuuk.mc.globalvillages;

public class GVGeneralException extends Exception {

	private static final long serialVersionUID = 989657645334118501L;

    public GVGeneralException(String message) {
        super(message);
    }
}
