/*
 * A Base created with the type text "Portbase" and altitude fixed at zero.
 */
package com.torvatra.harpoon.unit;

import android.app.Activity;

import com.torvatra.harpoon.rule.Player;

public class PortBase extends Base {
	
	public PortBase(Activity activity,Player player,boolean selected) {
		super(activity,player,"Portbase",selected);
		altitude=0;
				
	}

	


}
