/*
 * Advertises and finds game hosts on the local network through Android network service discovery.
 * A host calls startRegister, which stores the party details, takes a port number from a temporary
 * socket and publishes a service named "Harpoon:<ip>" that carries those details as TXT
 * attributes. A joining device calls startDiscovery; each found service whose name starts with
 * "Harpoon" is resolved, its attributes become a ServerParty in serverParties, and the list is
 * handed to MainActivity on the UI thread. When a service is lost, entries with the IP from its
 * name are removed from that same list. tearDown stops discovery and unregisters, but only for
 * listeners that were created.
 */
package harpoon.net;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import harpoon.appli.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NsdHelper {

    private final Activity activity;
    private final MainActivity mainActivity;
    /**
     * Set to true as soon as registerService runs and never reset in this class, so
     * isStartRegister tells whether this device has tried to advertise at all.
     */
    private boolean startRegister = false;
    /**
     * Used both as the prefix of the published name and as the filter for found services, so hosts
     * and seekers must agree on it.
     */
    private final String SERVICE_NAME = "Harpoon";
    /**
     * The same type is used to register and to discover, so a host is only found by devices that
     * search with this exact type.
     */
    private final String SERVICE_TYPE = "_http._tcp";
    private NsdManager nsdManager;
    private String serviceName;
    private NsdManager.DiscoveryListener discoveryListener;
    private NsdManager.RegistrationListener registrationListener;
    private NsdManager.ResolveListener resolveListener;
    /**
     * Holds the service most recently sent to resolve or resolved; it is cleared only when the
     * lost service is this very object.
     */
    private NsdServiceInfo nsdServiceInfo;
    private ServerSocket serverSocket;
    private int localPort;
    private final InetAddress hostAddress;
    /**
     * Filled from resolve callbacks, trimmed from lost callbacks, and passed as the live list to
     * MainActivity.updateParties. Nothing checks for duplicates, so a service resolved twice
     * appears twice.
     */
    private final List<ServerParty> serverParties;
    private int hostPort;
    private String namePlayer;
    private String nameParty;
    private String nameScenario;
    private String numScenario;
    private String nbrPlayer;
    private String nbrPlace;
    private boolean sameMachine;

    /**
     * The activity is cast to MainActivity here, so any other Activity fails with
     * ClassCastException. ip is the address that goes into the service name and the host field.
     */
    public NsdHelper(Context context, Activity activity, String name, InetAddress ip) {
        this.activity = activity;
        this.mainActivity = (MainActivity) activity;
        this.namePlayer = name;
        this.hostAddress = ip;
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        serverParties = new ArrayList<>();
    }

    public boolean isStartRegister() {
        return startRegister;
    }

    public NsdManager.DiscoveryListener getDiscoveryListener() {
        return discoveryListener;
    }

    /**
     * Listeners are created on the first call and then kept, so later calls reuse the same
     * discovery listener.
     */
    public void startDiscovery() {
        if (discoveryListener == null) {
            initializeDiscoveryListener();
        }

        if (resolveListener == null) {
            initializeResolveListener();
        }

        discoverServices();
    }

    /**
     * The fields are set before registerService runs because it reads them to build the TXT
     * attributes.
     */
    public void startRegister(String name, String party, String scenario, String num, String playersScenario, String placesParty) {
        this.namePlayer = name;
        this.nameParty = party;
        this.nameScenario = scenario;
        this.numScenario = num;
        this.nbrPlayer = playersScenario;
        this.nbrPlace = placesParty;

        if (registrationListener == null) {
            initializeRegistrationListener();
        }
        registerService();
    }

    private void registerService() {
        startRegister = true;
        try {
            // Port 0 asks the system for any free port; the socket is closed at once and only the
            // number is kept. If this throws, localPort keeps its previous value, which is 0 on
            // the first call.
            serverSocket = new ServerSocket(0);
            localPort = serverSocket.getLocalPort();
            serverSocket.close();
        }catch (IOException e) {
            e.printStackTrace();
        }

        NsdServiceInfo serviceInfo = new NsdServiceInfo();
        serviceInfo.setServiceName(SERVICE_NAME + ":" + hostAddress.toString().substring(1));
        serviceInfo.setHost(hostAddress);
        serviceInfo.setPort(localPort);
        serviceInfo.setServiceType(SERVICE_TYPE);
        // Each attribute is sent as bytes, and onServiceResolved reads it back under the same key.
        serviceInfo.setAttribute("VERSION", mainActivity.getVersionName());
        serviceInfo.setAttribute("PLAYER", namePlayer);
        serviceInfo.setAttribute("PARTY", nameParty);
        serviceInfo.setAttribute("SCENARIO", nameScenario);
        serviceInfo.setAttribute("NUM", numScenario);
        serviceInfo.setAttribute("NBRPLAYER", nbrPlayer);
        serviceInfo.setAttribute("NBRPLACE", nbrPlace);

        updateConsole("NSD : Enregistrement du Service Réseau > Nom = " + SERVICE_NAME + ", Ip = " + hostAddress + ":" + localPort +
                ", Version = " + mainActivity.getVersionName() + ", Joueur = " + namePlayer + ", Partie = " + nameParty + ", Scenario = " + nameScenario +
                ", Num de Scenario = " + numScenario + ", Nbr de Joueur = " + nbrPlayer + ", Nbr de Place = " + nbrPlace);

        nsdManager.registerService(serviceInfo, 1, registrationListener);
    }

    private void initializeDiscoveryListener() {
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String regType) {
                updateConsole("NSD : Recherhe d'un service réseau > Harpoon");
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                String serviceName = service.getServiceName();
                updateConsole("NSD : Service Réseau trouver > " + serviceName);
                // Services of the same type that lack the prefix are only logged.
                if (serviceName.startsWith(SERVICE_NAME)) {
                    nsdServiceInfo = service;
                    // A new ResolveListener is made for each found service, so the one given to
                    // the previous resolveService call is not reused. If resolveService still
                    // throws, the error is only logged.
                    initializeResolveListener();
                    try {
                        nsdManager.resolveService(nsdServiceInfo, resolveListener);
                    }catch (Exception e) {
                        updateConsole("NSD : Resolve Listener already in use = " + e);
                    }
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                String serviceName = service.getServiceName();
                if (serviceName.startsWith(SERVICE_NAME)) {
                    // parts[1] is the IP text after "Harpoon:". ServerParty.getIp holds
                    // getHostAddress of that same text, so the compare matches every party
                    // advertised from that host.
                    String[] parts = serviceName.split(":");
                    // The iterator is used so entries can be removed during the walk without a
                    // ConcurrentModificationException.
                    Iterator<ServerParty> iterator = serverParties.iterator();
                    while (iterator.hasNext()) {
                        if (parts[1].equals(iterator.next().getIp())) {
                            iterator.remove();
                        }
                    }
                    activity.runOnUiThread(() -> ((MainActivity) activity).updateParties(serverParties));
                    // This is an identity compare: a lost service only clears nsdServiceInfo if
                    // the callback hands back the same object.
                    if (nsdServiceInfo == service)
                        nsdServiceInfo = null;
                    updateConsole("NSD : Service Réseau Perdu > " + serviceName);
                }
            }

            @Override
            public void onDiscoveryStopped(String regType) {
                updateConsole("NSD : Arrêt de Découverte de Service Réseau");
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                updateConsole("NSD : Echec de lancement de Découverte de Service Réseau, erreur = " + errorCode);
                nsdManager.stopServiceDiscovery(this);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                updateConsole("NSD : Echec d'arrêt de Découverte de Service Réseau, erreur = " + errorCode);
                nsdManager.stopServiceDiscovery(this);
            }
        };
    }

    /**
     * onResolveFailed does nothing, so a service that fails to resolve never reaches serverParties
     * or the UI.
     */
    private void initializeResolveListener() {
        resolveListener = new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                try {
                    String serviceName = serviceInfo.getServiceName();

                    String[] parts = serviceName.split(":");
                    // parts[1] is a numeric address, so getByName parses it without a name lookup.
                    InetAddress ipAddress = InetAddress.getByName(parts[1]);

                    nsdServiceInfo = serviceInfo;
                    hostPort = nsdServiceInfo.getPort();

                    // A missing key makes attrs.get return null and new String throw; the catch
                    // below logs it and the party is not added.
                    Map<String, byte[]> attrs = serviceInfo.getAttributes();
                    String version = new String(attrs.get("VERSION"));
                    // This writes the namePlayer field, not a local variable, so the field holds
                    // the last resolved host's player until startRegister sets it again.
                    namePlayer = new String(attrs.get("PLAYER"));
                    String party = new String(attrs.get("PARTY"));
                    String scenario = new String(attrs.get("SCENARIO"));
                    String numScenario = new String(attrs.get("NUM"));
                    String nbrPlayer = new String(attrs.get("NBRPLAYER"));
                    String place = new String(attrs.get("NBRPLACE"));

                    updateConsole("NSD : Résolution du Service réseau > Nom = " + serviceName + ", Ip = " + ipAddress.getHostAddress() + ":" + hostPort +
                            ", Version = " + version + ", Joueur = " + namePlayer + ", Partie = " + party + ", Scenario = " + scenario +
                            ", #Num du Scenario = " + numScenario + ", Nbr de Joueur = " + nbrPlayer + ", Nbr de Place = " + place);

                    serverParties.add(new ServerParty(ipAddress.getHostAddress(), String.valueOf(hostPort), version, namePlayer, party,
                            scenario, numScenario, nbrPlayer, place));

                    activity.runOnUiThread(() -> {
                        ((MainActivity) activity).updateParties(serverParties);
                    });
                }catch (Exception e) {
                    mainActivity.writeConsoleInside("Erreur dans la Résolution du Service Réseau : " + e, true, false);
                }
            }
        };
    }

    private void initializeRegistrationListener() {
        registrationListener = new NsdManager.RegistrationListener() {
            @Override
            public void onServiceRegistered(NsdServiceInfo NsdServiceInfo) {
                // Keeps the name the system actually registered, which can differ from the
                // requested one if that name was already taken.
                serviceName = NsdServiceInfo.getServiceName();
                updateConsole("NSD : onServiceRegistered()");
            }

            @Override
            public void onRegistrationFailed(NsdServiceInfo arg0, int arg1) {
                updateConsole("NSD : onRegistrationFailed()");
            }

            @Override
            public void onServiceUnregistered(NsdServiceInfo arg0) {
                updateConsole("NSD : onServiceUnregistered()");
            }

            @Override
            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                updateConsole("NSD : nUnregistrationFailed() = " + errorCode);
            }
        };
    }

    private void discoverServices() {
        nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
    }

    public void tearDown() {
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
        }
        if (registrationListener != null) {
            nsdManager.unregisterService(registrationListener);
        }
    }

    /**
     * The console is written on the caller's thread, and only the chat update is posted to the UI
     * thread.
     */
    private void updateConsole(final String text) {
        mainActivity.writeConsoleInside(text, true, false);
        activity.runOnUiThread(() -> {
            if (mainActivity.isChat())
                mainActivity.updateChat(text, true);
        });

    }
}
