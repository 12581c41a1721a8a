/**
 * Holds the loader that fetches the images interface components show from the web site. Its
 * worker thread starts the first time an image is asked for.
 */
public class DownloadEffect {
	/**
	 * One loader shared by all components, made when this class loads.
	 */
	static AsyncUrlLoader downloader = new AsyncUrlLoader();
}
