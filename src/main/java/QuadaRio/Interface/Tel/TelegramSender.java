package QuadaRio.Interface.Tel;

/**
 * Sending side of telegram exchange; send takes a target system name.
 */
public interface TelegramSender {

    public void open();

    public void send(String system, Object telegram);

    public void close();
}
