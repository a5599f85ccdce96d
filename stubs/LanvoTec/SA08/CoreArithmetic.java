package LanvoTec.SA08;

/**
 * Stand-in, not the real class: the cipher of the encrypted SQL definition files (.dat) is not
 * written in this project, by its rule. Both methods refuse, so only plain XML query files load.
 */
public class CoreArithmetic {

	public String getEncString(String text) {
		throw new UnsupportedOperationException("encrypted SQL files are not supported; use plain XML query files");
	}

	public String getDesString(String text) {
		throw new UnsupportedOperationException("encrypted SQL files are not supported; use plain XML query files");
	}
}
