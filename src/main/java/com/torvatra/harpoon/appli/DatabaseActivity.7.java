/*
 * Activity that lists one ship's units, launchers and sensors from the database and lets the user
 * add a unit through an editor dialog. Every query goes through shipDAO with the shared _id, so
 * both must be set before any refresh or dialog runs. Data flows from the dialog's text fields
 * into shipNameData, then to shipDAO.addName, and rafraichirShipUnit reloads the unit list from a
 * fresh cursor. The private helpers turn label strings into their positions in fixed tables and
 * parse decimal input according to the device locale.
 */
package com.torvatra.harpoon.appli;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.torvatra.harpoon.R;
import com.torvatra.harpoon.dao.Annex_A_Ship;
import com.torvatra.harpoon.data.ShipData;
import com.torvatra.harpoon.data.ShipNameData;
import com.torvatra.harpoon.gui.DBLauncherAdapter;
import com.torvatra.harpoon.gui.DBSensorAdapter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * Screen that edits one ship record; every list and insert is scoped to the ship held in _id.
 */
public class DatabaseActivity extends Activity
{
	// -------------------------------------------------------------
	//                                                       Classes
	// -------------------------------------------------------------

	private Context context;

	/**
	 * Ship record written back as a whole by updateDBShip.
	 */
	private ShipData shipData;
    /**
     * Unit being entered; each editor dialog replaces it with a new object for the current _id
     * before it is shown.
     */
    private ShipNameData shipNameData;

	/**
	 * Keeps the adapter most recently built by rafraichirShipLauncher; each refresh replaces it.
	 */
	private DBLauncherAdapter adapterLauncher;
	private DBSensorAdapter adapterSensor;


	// -------------------------------------------------------------
	//                                            Vue et composants
	// -------------------------------------------------------------

	private ListView listViewShipUnit;
	/**
	 * The launcher and sensor lists are filled by the custom adapters rather than by a
	 * SimpleCursorAdapter.
	 */
	private ListView listViewShipLauncher;
	private ListView listViewShipSensor;


	// -------------------------------------------------------------
	//                                               Variables DAO
	// -------------------------------------------------------------

	private long _id;
	/**
	 * Data access object behind every query and write in this activity; it takes the ship key _id
	 * as a parameter.
	 */
	private Annex_A_Ship shipDAO;


	// -------------------------------------------------------------
	//                                     Rafraichissement des listes
	// -------------------------------------------------------------

	/**
	 * Rafraichir listes de la table Unités
	 */
	public void rafraichirShipUnit()
	{
		// Cursor over the units of ship _id; its count is shown in a toast before the list is
		// rebound.
		Cursor c = shipDAO.getAllUnit(_id);

		// Afficher le nombre d'unités trouvées.
		Toast.makeText(context, String.format(Locale.getDefault(), "%d", c.getCount()), Toast.LENGTH_SHORT).show();

		// Column names read from the cursor; SimpleCursorAdapter also needs the cursor to expose a
		// column named "_id".
		String[] from = new String[] {"_id", "name", "no", "builders", "commissionned", "decommissionned"};

		// Paired with from by position: column 0 goes to the first view id, column 1 to the
		// second, and so on, so both arrays must stay the same length and order.
		int[] to = new int[] {R.id.textViewUnitsId, R.id.textViewUnitsName, R.id.textViewUnitsNo,
				R.id.textViewUnitsBuilders, R.id.textViewUnitsCommissionned, R.id.textViewUnitsDecommissionned};

		SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, R.layout.cursor_row_ships_units, c, from, to, 0);

		// Keep the current adapter, if it is a SimpleCursorAdapter, so its cursor can be released
		// after the swap.
		SimpleCursorAdapter oldAdapter = listViewShipUnit.getAdapter() instanceof SimpleCursorAdapter
				? (SimpleCursorAdapter) listViewShipUnit.getAdapter() : null;

		// The new adapter is installed before the old cursor is closed, so the list never binds
		// against a closed cursor.
		listViewShipUnit.setAdapter(adapter);

		// Close the cursor of the adapter just replaced.
		if (oldAdapter != null)
			oldAdapter.changeCursor(null);
	}



	/**
	 * Rafraichir listes des lanceurs
	 */
	public void rafraichirShipLauncher()
	{
		Cursor c = shipDAO.getLauncher(_id);
		// Wraps the launcher cursor for ship _id; the adapter is also kept in adapterLauncher.
		adapterLauncher = new DBLauncherAdapter(context, c, 0);

		listViewShipLauncher.setAdapter(adapterLauncher);
	}


	/**
	 * Rafraichir listes des capteurs
	 */
	public void rafraichirShipSensor()
	{
		Cursor c = shipDAO.getSensor(_id);
		// Same pattern as the launchers, using the sensor cursor for ship _id.
		adapterSensor = new DBSensorAdapter(context, c, 0);

		listViewShipSensor.setAdapter(adapterSensor);
	}



	// -------------------------------------------------------------
	//                                        Grouper la mise a jour
	// -------------------------------------------------------------

	/**
	 * Mise a jour complete
	 */
	private void updateDBShip()
	{
		// Writes the whole shipData record under _id, then reloads the screen through
		// rafraichirShip.
		shipDAO.update(_id, shipData);

		rafraichirShip();
	}


	/**
	 * Mise a jour complete UNITÉS *** ******
	 */
	private void updateDBShipUnit()
	{
		// Inserts the unit collected by the dialog, then reloads only the unit list so the new row
		// and the updated count appear.
		shipDAO.addName(shipNameData);

		rafraichirShipUnit();
	}


	/**
	 * Ajouter un nom d'unité puis rafraichir la liste des unités
	 */
	private void updateDBShipSensor()
	{
		// Same steps as updateDBShipUnit: adds shipNameData as a unit name and reloads the unit
		// list.
		shipDAO.addName(shipNameData);

		rafraichirShipUnit();
	}


	// -------------------------------------------------------------
	//                                     Dialog editeur de donnees
	// -------------------------------------------------------------

	/**
	 * UNITÉS
	 */
	// Dialog editeur de donnees *** ******

	/**
	 * Ouvrir l'editeur de donnees
	 */
	public void openDialogEditorShipUnits()
	{
		// Inflated with no parent, so the dialog's own layout parameters apply once it is set as
		// the builder's view.
		View rootDialog = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(rootDialog);
		// With cancelable false, back and outside touches do not close the dialog; only the two
		// buttons do.
		builder.setCancelable(false); // Ne pas pouvoir quitter lien la commande de la boite de dialog.
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		// The fields are final so the OK listener can read them when the button is pressed.
		final EditText editTextName = (EditText) rootDialog.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) rootDialog.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) rootDialog.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) rootDialog.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) rootDialog.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			// Reads shipNameData at click time, so the values land in the fresh object created
			// just before show.
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Collecter les données de l'editeur et les rediriger vers la base de donnée
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());

				updateDBShipUnit();
			}
		});
		// Cancel only closes the dialog; nothing is written and the list is not refreshed.
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});


		// ¹Réinitialiser la classe
		shipNameData = new ShipNameData(_id);

		// ¹Creer la boite de dialog et l'afficher
		builder.create().show();
	}


	/**
	 * CAPTEURS
	 */
	// Dialog editeur de donnees *** ******

	/**
	 * Ouvrir l'editeur de donnees (reprend l'editeur des unités)
	 */
	public void openDialogEditorShipSensor()
	{
		// Uses the same layout, title and fields as the unit editor.
		View rootDialog = LayoutInflater.from(context).inflate(R.layout.dialog_editor_data_ship_unit, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(rootDialog);
		builder.setCancelable(false); // Ne pas pouvoir quitter lien la commande de la boite de dialog.
		builder.setTitle(context.getResources().getString(R.string.dialog_editor_db_ship_unit));

		final EditText editTextName = (EditText) rootDialog.findViewById(R.id.editTextUnitsName);
		final EditText editTextNo = (EditText) rootDialog.findViewById(R.id.editTextUnitsNo);
		final EditText editTextBuilders = (EditText) rootDialog.findViewById(R.id.editTextUnitsBuilders);
		final EditText editTextCommissionned = (EditText) rootDialog.findViewById(R.id.editTextUnitsCommissionned);
		final EditText editTextDecommissionned = (EditText) rootDialog.findViewById(R.id.editTextUnitsDecommissionned);

		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Collecter les données de l'editeur et les rediriger vers la base de donnée
				shipNameData.setShipName(editTextName.getText().toString());
				shipNameData.setNo(editTextNo.getText().toString());
				shipNameData.setBuilders(editTextBuilders.getText().toString());
				shipNameData.setCommissionned(editTextCommissionned.getText().toString());
				shipNameData.setDecommissionned(editTextDecommissionned.getText().toString());

				// Confirming here follows the same path as the unit editor: the values go to
				// shipNameData and are saved by updateDBShipUnit.
				updateDBShipUnit();
			}
		});
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});


		// ¹Réinitialiser la classe
		shipNameData = new ShipNameData(_id);

		// ¹Creer la boite de dialog et l'afficher
		builder.create().show();
	}


	// -------------------------------------------------------------
	//                                       Conversions de donnees
	// -------------------------------------------------------------

    private int getType(String s)
    {
        // Returns the position of s in this table, for example "CGN" gives 12; matching is exact
        // and case-sensitive.
        String[] arrayType = new String[] {"-", "CVN", "CV", "CVH", "SSBN", "SSB", "SSGN", "SSG", "SSN", "SS", "BB",
                "BCGN", "CGN", "CG", "CA", "CL", "DDG", "DD", "FFG", "FF", "FFL", "PC", "PG", "PT", "LCM", "LHA", "LHD",
                "LPA", "LSD", "LST", "MCS", "MH", "MSC", "AE", "AH", "AO", "AOR"};
        // Stays 0, the index of "-", when s matches no entry.
        int _return = 0;

        // The loop bound must equal the table length (37 here); a smaller bound ignores the last
        // entries and a larger one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 37; i++)
            if(s.equals(arrayType[i]))
                _return = i;

        return _return;
    }

    private int getRole(String s)
    {
        // Same lookup as getType over 22 role labels, for example "Fighter" gives 10 and an
        // unknown label gives 0.
        String[] s2 = {"-", "Attack", "AEW", "AEW Surveillance", "ASW", "ASW Patrol", "ASW/ASV", "Bomber", "EW", "EW Jammer", "Fighter",
                "Interceptor", "Maritime Patrol", "Multirole", "Observation", "Patrol", "Reconnaissance",
                "Strategic Strike", "Tanker", "Transport", "Utility", "Commercial"};

        int _return = 0;

        for (int i = 0; i < 22; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getPropulsion(String s)
    {
        // Example: "DIESEL" gives 11 and "NUCLEAR" gives 14; an unknown label falls back to 0 for
        // "-".
        String[] s2 = {"-", "COCAD", "COCOG", "CODAD", "CODLAG", "CODLOG", "CODOG", "COGAG", "COGOG", "COLGAG", "CONAS", "DIESEL",
                "DIESEL-ELECTRIC", "GAS TURBINE", "NUCLEAR", "STEAM", "STEAM TURBINE"};

        int _return = 0;

        for (int i = 0; i < 17; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getCategory(String s)
    {
        // Eight category labels; the input must match the spelling in this table exactly.
        String[] s2 = {"-", "Fixed Wing", "Helicopter", "Seaplane", "Tiltrotor", "Airship", "Amplibian", "Drone"};

        int _return = 0;

        for (int i = 0; i < 8; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getGeneration(String s)
    {
        // After "None", each generation uses five slots in the order base, J, D, J&D, Twd, so "3rd
        // Gen D" is 1 + 2×5 + 2 = 13.
        String[] s2 = {"None", "1st Gen", "1st Gen J", "1st Gen D", "1st Gen J&D", "1st Gen Twd", "2nd Gen",
                "2nd Gen J", "2nd Gen D", "2nd Gen J&D", "2nd Gen Twd", "3rd Gen", "3rd Gen J", "3rd Gen D",
                "3rd Gen J&D", "3rd Gen Twd", "4th Gen", "4th Gen J", "4th Gen D", "4th Gen J&D", "4th Gen Twd"};

        int _return = 0;

        for (int i = 0; i < 21; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getGenerationEsm(String s)
    {
        // Only the base generations are listed here, so "3rd Gen" gives 3 and a labelled variant
        // such as "3rd Gen J" gives 0.
        String[] s2 = {"None", "1st Gen", "2nd Gen", "3rd Gen", "4th Gen"};

        int _return = 0;

        for (int i = 0; i < 5; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getSizeClass(String s)
    {
        // Example: "C/Small" gives 3 and "D/Small" gives 4; the whole string, including the
        // letter, must match.
        String[] s2 = {"-", "A/Large", "B/Medium", "C/Small", "D/Small", "E/VSmall", "F/VSmall", "G/VSmall"};

        int _return = 0;

        for (int i = 0; i < 8; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getSizeAircraft(String s)
    {
        // Four size labels after "-", so results run from 0 to 4.
        String[] s2 = {"-", "Large", "Medium", "Small", "VSmall"};

        int _return = 0;

        for (int i = 0; i < 5; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getSizeRadar(String s)
    {
        // Same scale as getSizeAircraft with "Stealthy" added at index 5.
        String[] s2 = {"-", "Large", "Medium", "Small", "VSmall", "Stealthy"};

        int _return = 0;

        for (int i = 0; i < 6; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getSizeNoise(String s)
    {
        // Indices rise from "Loud" at 1 to "EQuiet" at 5; 0 means no label matched.
        String[] s2 = {"-", "Loud", "Noisy", "Quiet", "VQuiet", "EQuiet"};

        int _return = 0;

        for (int i = 0; i < 6; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getEngineType(String s)
    {
        // Example: "Piston" gives 5; an unknown engine label gives 0.
        String[] s2 = {"-", "Turbofan", "Turbojet", "Turboprop", "Turboshaft", "Piston"};

        int _return = 0;

        for (int i = 0; i < 6; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }

    private int getBombsight(String s)
    {
        // "None" is index 0, so an unknown label and "None" give the same result.
        String[] s2 = {"None", "Manual", "Ballistic", "Computing", "Advanced"};

        int _return = 0;

        for (int i = 0; i < 5; i++)
            if(s.equals(s2[i]))
                _return = i;

        return _return;
    }



	// -------------------------------------------------------------
	//                                            Gestion du double
	// -------------------------------------------------------------

    /* TODO A verifier que ne va pas s'appliquer aux champs de texte ou le double et le String
        ne sont pas alternatif. */
	private double stringToDouble(String entre)
	{
		// Parses user text as a double, trying the device locale's decimal format first.
		double sortie;

		// Trouver le parceur convenable selon le parametrage du telephone.
		NumberFormat f = DecimalFormat.getInstance(getResources().getConfiguration().locale);

		try
		{
			// NumberFormat.parse reads a number from the start of the string and may stop at the
			// first character it cannot use.
			sortie = f.parse(entre).doubleValue();
		}
		catch (ParseException e) // Si tentative de lecture d'une entrée non ponctuée.
		{
			// Fallback for text the locale parser rejects: commas become dots before
			// Double.valueOf. An empty string fails both steps and ends in NumberFormatException.
			Double n = Double.valueOf(entre.replaceAll(",", "."));
			return n;
		}

		// Result of the locale parse, returned only when no ParseException was raised.
		return sortie;
	}

}
