package com.draralio.sdk.ylad.engine.third;

import com.draralio.sdk.ylad.entity.AdBottom;

/**
 * Makes the third-party engine for a bottom's alli; null when that SDK's bridge is not in the app.
 */
public class ThirdEngineFactory {
    private static final ThirdEngineFactory factory = new ThirdEngineFactory();

    public static ThirdEngineFactory getFactory() {
        return factory;
    }

    public ThirdEngine createThirdEngine(AdBottom bottom) {
        String name;
        switch (bottom.getAlli()) {
            // Both alli codes map to the same bridge class.
            case 4005:
            case 4007:
                name = "com.draralio.sdk.baidu.BDEngine";
                break;
            default:
                return null;
        }
        try {
            // Loaded by name, so the bridge need not be compiled in; any reflection failure gives
            // null, the same as an unknown alli.
            return (ThirdEngine) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
