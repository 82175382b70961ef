// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

import java.util.*;

import org.bukkit.configuration.*;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Map<String, Object> map) { super(map); }
}
