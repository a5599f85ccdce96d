package QuadaRio.Interface.Tel;

/**
 * Sending side of telegram exchange; send takes the code of the telegram to build.
 */
public interface TelegramSender {

    public void open();

    public void send(String telegramCode, Object telegram);

    public void close();
}
