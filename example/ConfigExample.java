import java.util.Arrays;

import com.tordeza.util.Configset;

/**
 * Saves a string and a list setting to config.properties and reads them back.
 */
public class ConfigExample {
    public static void main(String[] args) {
        Configset.setConfig("name", "alice");
        Configset.setConfig("hosts", Arrays.asList("db1", "db2"));
        System.out.println("name  = " + Configset.getValus("name"));
        System.out.println("hosts = " + Configset.getValus("hosts"));
        System.out.println("all   = " + Configset.getConfigMap());
    }
}
