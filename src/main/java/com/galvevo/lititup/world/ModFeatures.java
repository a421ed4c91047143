/*
 * Holds the switchgrass feature's registry handle, which stays null until register() has run.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.LitItUp;

import net.minecraftforge.registries.RegistryObject;

public class ModFeatures {

    public static RegistryObject<SwitchgrassFeature> SWITCHGRASS;

	public static void register() {

        SWITCHGRASS = LitItUp.REGISTRATION_HELPER.registerFeature("switchgrass", SwitchgrassFeature::new);
	}
}
