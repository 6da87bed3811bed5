/*
 * Wraps Android's NsdManager to find and advertise game parties on the local network.
 * startRegister stores the party details and registers a "_http._tcp" service named "Harpoon:"
 * plus the host IP, carrying the details as TXT attributes. startDiscovery browses the same type
 * and resolves each service whose name starts with "Harpoon". Each resolved service becomes a
 * ServerParty in serverParties, and that list is handed to MainActivity. Lost services are removed
 * by the IP in their name. Each listener is created once, on first use, and tearDown stops
 * discovery and unregisters with those listeners.
 */
package com.torvatra.harpoon.net;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.torvatra.harpoon.appli.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NsdHelper {
	private Activity activity;
	private MainActivity mainActivity;
	private NsdManager nsdManager;
	private final String SERVICE_NAME = "Harpoon";
	private final String SERVICE_TYPE = "_http._tcp";
	private String serviceName;
	private int localPort;
	private NsdServiceInfo nsdServiceInfo;
	private InetAddress hostAddress;
	private int hostPort;
	private ServerSocket serverSocket;
	private NsdManager.DiscoveryListener discoveryListener;
	private NsdManager.ResolveListener resolveListener;
	private NsdManager.RegistrationListener registrationListener;
    private List<ServerParty> serverParties;
    /**
     * Set true as soon as registration is attempted, whether or not NsdManager later reports
     * success.
     */
    private boolean startRegister = false;
	
	/**
	 * Party details advertised by registerService. namePlayer is also overwritten with the remote
	 * player's name each time a service is resolved.
	 */
	private String namePlayer;
	private String nameParty;
	private String nameScenario;
	private String numScenario;
	private String nbrPlayer;
	private String nbrPlace;
	private boolean sameMachine;

	public boolean isStartRegister() {
		return startRegister;
	}

	public NsdManager.DiscoveryListener getDiscoveryListener() {
		return discoveryListener;
	}

	public NsdHelper(Context context, Activity activity, String namePlayer, InetAddress hostAddress) {
		this.activity = activity;
		this.mainActivity = (MainActivity)activity;
		this.namePlayer = namePlayer;
		this.hostAddress = hostAddress;
		nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        serverParties = new ArrayList<>();
	}
	
	public void startDiscovery() {
		if (discoveryListener == null) initializeDiscoveryListener();
		if (resolveListener == null) initializeResolveListener();
		discoverServices();
	}
	
	public void startRegister(String namePlayer, String nameParty, String nameScenario, String numScenario, String nbrPlayer, String nbrPlace) {
		this.namePlayer = namePlayer;
		this.nameParty = nameParty;
		this.nameScenario = nameScenario;
		this.numScenario = numScenario;
		this.nbrPlayer = nbrPlayer;
		this.nbrPlace = nbrPlace;
		if (registrationListener == null) initializeRegistrationListener();
		registerService();
	}
	
	private void registerService() {
		startRegister = true;
		try {
			// Port 0 asks the system for any free port; the socket is closed at once and only its
			// number is advertised. If this fails, localPort keeps its previous value, which is 0
			// on first use.
			serverSocket = new ServerSocket(0);
			localPort = serverSocket.getLocalPort();
			serverSocket.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		NsdServiceInfo serviceInfo = new NsdServiceInfo();
		serviceInfo.setServiceName(SERVICE_NAME+":"+hostAddress.toString().substring(1));
		serviceInfo.setHost(hostAddress);
		serviceInfo.setPort(localPort);
		serviceInfo.setServiceType(SERVICE_TYPE);
		serviceInfo.setAttribute("VERSION",mainActivity.getVersionName());
        serviceInfo.setAttribute("PLAYER",namePlayer);
        serviceInfo.setAttribute("PARTY",nameParty);
        serviceInfo.setAttribute("SCENARIO",nameScenario);
        serviceInfo.setAttribute("NUM",numScenario);
        serviceInfo.setAttribute("NBRPLAYER",nbrPlayer);
        serviceInfo.setAttribute("NBRPLACE",nbrPlace);

        updateConsole("NSD : Enregistrement du Service Réseau > "+"Nom = "+SERVICE_NAME+", Ip = "+hostAddress+":"+localPort+", Version = "+mainActivity.getVersionName()+", Joueur = "+namePlayer+", Partie = "+nameParty+", Scenario = "+nameScenario+", Num de Scenario = "+numScenario+", Nbr de Joueur = "+nbrPlayer+", Nbr de Place = "+nbrPlace);
		nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
	}
	
	private void initializeDiscoveryListener() {
		discoveryListener = new NsdManager.DiscoveryListener() {

			@Override
			public void onDiscoveryStarted(String regType) {
                updateConsole("NSD : Recherhe d'un service réseau > "+SERVICE_NAME);
			}

			@Override
			public void onServiceFound(NsdServiceInfo service) {
				String name = service.getServiceName();
				updateConsole("NSD : Service Réseau trouver > "+name);
				// A single resolveListener is shared, and NsdManager throws while it is still busy
				// with another service. A service found during a pending resolve is therefore
				// logged and not resolved.
				if (name.startsWith(SERVICE_NAME)) {
					nsdServiceInfo = service;
					try {
						nsdManager.resolveService(nsdServiceInfo, resolveListener);
					} catch (Exception ex) {
						updateConsole("NSD : Resolve Listener already in use = "+ex);
					}
				}
			}

			@Override
			public void onServiceLost(NsdServiceInfo service) {
				String serviceName = service.getServiceName();
				if (serviceName.startsWith(SERVICE_NAME)) {
                    // Removes every ServerParty whose IP matches the part after ':', including
                    // duplicates left by repeated resolutions. The same list object, not a copy,
                    // is passed to the UI.
                    String[] tokens = serviceName.split(":");
                    Iterator<ServerParty> iterator = serverParties.iterator();
                    while (iterator.hasNext()) {
                        ServerParty serverParty = iterator.next();
                        if (tokens[1].equals(serverParty.getIp())) {
                            iterator.remove();
                        }
                    }
                    activity.runOnUiThread(()-> ( (MainActivity)activity).updateParties( serverParties ) );
					// This is a reference comparison, so the field is cleared only when the lost
					// object is the one stored last.
					if (nsdServiceInfo == service) nsdServiceInfo = null;
                    updateConsole("NSD : Service Réseau Perdu > "+serviceName);
				}
			}

			@Override
			public void onDiscoveryStopped(String serviceType) {
				updateConsole("NSD : Arrêt de Découverte de Service Réseau");
			}

			@Override
			public void onStartDiscoveryFailed(String serviceType, int errorCode) {
				updateConsole("NSD : Echec de lancement de Découverte de Service Réseau, erreur = "+errorCode);
				// After either failure, stopServiceDiscovery is called with this same listener.
				nsdManager.stopServiceDiscovery(this);
			}

			@Override
			public void onStopDiscoveryFailed(String serviceType, int errorCode) {
				updateConsole("NSD : Echec d'arrêt de Découverte de Service Réseau, erreur = "+errorCode);
				nsdManager.stopServiceDiscovery(this);
			}
		};
	}
	
	private void initializeResolveListener() {
		resolveListener = new NsdManager.ResolveListener() {
			
			@Override
			public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {

			}
			
			@Override
			public void onServiceResolved(NsdServiceInfo serviceInfo) {
                try {
                    String serviceName = serviceInfo.getServiceName();
                    // The address comes from the service name, not from the resolved host; a
                    // literal IP is parsed without a DNS lookup.
                    InetAddress inetAddress = InetAddress.getByName( serviceName.split(":")[1] );
                    nsdServiceInfo = serviceInfo;
                    hostPort = nsdServiceInfo.getPort();
                    Map<String, byte[]> attributes = serviceInfo.getAttributes();
                    // A missing attribute makes attributes.get return null and new String throw;
                    // the catch below logs this, and the party is not added. Bytes are decoded
                    // with the platform default charset.
                    String version = new String(attributes.get("VERSION"));
                    namePlayer =  new String(attributes.get("PLAYER"));
                    String party =  new String(attributes.get("PARTY"));
                    String scenario =  new String(attributes.get("SCENARIO"));
                    String num =  new String(attributes.get("NUM"));
                    String nbrplayer =  new String(attributes.get("NBRPLAYER"));
                    String nbrplace =  new String(attributes.get("NBRPLACE"));
                    updateConsole("NSD : Résolution du Service réseau > "+"Nom = "+serviceName+", Ip = "+inetAddress.getHostAddress()+":"+hostPort+", Version = "+version+", Joueur = "+namePlayer+", Partie = "+party+", Scenario = "+scenario+", #Num du Scenario = "+num+", Nbr de Joueur = "+nbrplayer+", Nbr de Place = "+nbrplace);
                    // Each resolution appends a new entry without checking for an existing one
                    // with the same IP.
                    serverParties.add(new ServerParty(inetAddress.getHostAddress(), String.valueOf(hostPort), version, namePlayer, party, scenario, num, nbrplayer, nbrplace));
                    activity.runOnUiThread(()-> ( (MainActivity)activity).updateParties( serverParties ) );
                } catch (Exception ex) {
                    // Unlike updateConsole, this writes straight to the console and skips the
                    // chat.
                    mainActivity.writeConsole("Erreur dans la Résolution du Service Réseau : "+ex, true, false);
                }
			}
		};
	}

	private void initializeRegistrationListener() {
		registrationListener = new NsdManager.RegistrationListener() {
			
			@Override
			public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                updateConsole("NSD : nUnregistrationFailed() = "+errorCode);
			}
			
			@Override
			public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                updateConsole("NSD : onServiceUnregistered()");
			}
			
			@Override
			public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                updateConsole("NSD : onRegistrationFailed()");
			}
			
			@Override
			public void onServiceRegistered(NsdServiceInfo serviceInfo) {
				// Stores the name NsdManager reports, which can differ from the requested one when
				// it had to settle a name conflict.
				serviceName = serviceInfo.getServiceName();
                updateConsole("NSD : onServiceRegistered()");
			}
		};
	}
	
	private void discoverServices() {
		nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
	}
	
	public void tearDown() {
		// Acts only on listeners that were created, so a helper that never registered skips
		// unregisterService.
		if (discoveryListener != null) {
			nsdManager.stopServiceDiscovery(discoveryListener);
		}
		if (registrationListener != null) {
			nsdManager.unregisterService(registrationListener);
		}
	}

    /**
     * The console write runs on the caller's thread; only the chat update is posted to the UI
     * thread.
     */
    private void updateConsole(String msg) {
        mainActivity.writeConsole(msg, true, false);
        activity.runOnUiThread(() -> {
            if (mainActivity.isChat()) mainActivity.updateChat(msg, true);
        });
    }
}
