/*
 * Part of the product API stand-in: reads the app's host settings (stubs/res/raw/host_config.properties,
 * the same file the HostConfig stand-in reads) to learn which ports on this machine to serve.
 */
package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.TreeSet;

final class Settings {
    static final String FILE = "stubs/res/raw/host_config.properties";

    private Settings() {
    }

    static TreeSet<Integer> ports() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(FILE)) {
            properties.load(in);
        }
        TreeSet<Integer> ports = new TreeSet<>();
        for (String name : properties.stringPropertyNames()) {
            if (name.contains(".")) {
                continue;
            }
            for (String host : properties.getProperty(name).split(",")) {
                int colon = host.lastIndexOf(':');
                if (colon > 0) {
                    ports.add(Integer.parseInt(host.substring(colon + 1).trim()));
                }
            }
        }
        return ports;
    }
}
