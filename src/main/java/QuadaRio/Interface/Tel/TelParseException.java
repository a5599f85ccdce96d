/*
 * Checked exception raised when reading a telegram layout, building or parsing fails.
 */
package QuadaRio.Interface.Tel;

/**
 * 
 * {@link TelegramAdapter} 解析、或构造电文的异常类。 
 * 
 *
 */
public class TelParseException extends Exception {

	private static final long serialVersionUID = 2565669948875518344L;

	public TelParseException(String errorMessage) {
		super(errorMessage);
	}

}
