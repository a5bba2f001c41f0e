package ppuser.client.proxy;

/**
 * Read and written by Gson as ppuser_proxy.json, so the fields are public and carry the defaults.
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

	// Without a username the proxy is reached with no authentication.
	public boolean hasCredentials() {
		return !this.username.isEmpty();
	}
}
