/*
 * An unchecked exception type that adds only a fixed serial version id.
 */
package galtara.wtfsajuuk.mc.globalvillages;

public class RuntimeInterruptedException extends RuntimeException{

	private static final long serialVersionUID = 3173093470439523701L;

}
