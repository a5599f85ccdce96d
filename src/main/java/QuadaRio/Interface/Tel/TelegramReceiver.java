/*
 * Receiving side: open takes a listener, target class and telegram code.
 */
package QuadaRio.Interface.Tel;

public interface TelegramReceiver {

    public void open(TelegramListener listener, Class<?> telegramObjectClass, String telegramCode);

    public void close();
}
