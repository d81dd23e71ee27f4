package unnamed;

import com.lanredor.arktrader.utils.EnumAppEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public abstract class ServerUrls {
    
    public static final ActivityInjector sharedHandler = new ActivityInjector();
    public static final ArrayList<String> serverUrls;
    // Where the brokers' logos (server list rows, drawer header) and the economic calendar pages are
    // fetched from; settable, as the server list is.
    public static String vendorLogos = "https://vendor.example/serials/mobilelogos/";
    public static String cdnLogos = "https://cdn.example/serials/mobilelogos/";
    public static String calendarPages = "https://broker.example/";

    static {
        EnumAppEnvironment[] environments = EnumAppEnvironment.values();
        // Copied into an ArrayList, unlike the fixed-size Arrays.asList view, so entries can later
        // be added or removed.
        serverUrls =
                new ArrayList((Collection) Arrays.asList(
                        new String[]{"https://www.platform.example/serials/",
                                "https://web.platform.example/JSONFiles/"}));
    }
    
}
