// Stand-in of the Bukkit server API (1.12), for running this plug-in here; it is not the server.
package org.bukkit.material;

/** The data value is the water level, 0 (empty) to 3 (full). */
public class Cauldron extends MaterialData {
    public Cauldron(byte data) {
        super(data);
    }

    public boolean isEmpty() {
        return getData() == 0;
    }
}
