package app.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/** Resolves the API host to a fixed address; all other hosts go through system DNS. */
public final class DnsResolver implements Dns {

    public static final DnsResolver INSTANCE = new DnsResolver();

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        // Only this exact, case-sensitive hostname is pinned; resolving a literal address needs no
        // DNS query.
        if (hostname.equals("www.service.example")) {
            return Arrays.asList(InetAddress.getAllByName("203.0.113.10"));
        }
        // Every other host uses the system resolver unchanged.
        return Dns.SYSTEM.lookup(hostname);
    }
}
