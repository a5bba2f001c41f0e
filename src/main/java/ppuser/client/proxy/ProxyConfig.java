package ppuser.client.proxy;

/**
 * Gson reads and writes this as ppuser_proxy.json, defaults included.
 */
public class ProxyConfig {
	public boolean enabled = false;
	public String host = "";
	public int port = 1080;
	public String username = "";
	public String password = "";

	public boolean hasHost() {
		return !this.host.isEmpty();
	}

	/**
	 * Only the username counts; a password alone does not make credentials.
	 */
	public boolean hasCredentials() {
		return !this.username.isEmpty();
	}
}
