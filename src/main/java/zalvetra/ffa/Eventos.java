/*
 * Runs the gameplay side of the arena. On join it can announce the player, teleport them to the
 * stored spawn and hand out the stored kit, and on respawn it hands the kit out again. Boolean
 * keys in the plugin config switch hunger, block breaking, item dropping and fall damage on or
 * off. Spawn and kit data come from the spawn and kit stores, while messages and switches come
 * from the Main plugin's config, with & turned into § so colour codes work. The constructor
 * registers the listener, so constructing it once is all the wiring needed.
 */
package zalvetra.ffa;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Eventos implements Listener {

	public static Plugin instance;
	
    /**
     * Source of every config switch and message the handlers read; set once in the constructor.
     */
    Main plugin;
	
	public Eventos(Main plugin){
		this.plugin = plugin;
		// Registers itself, so Main only has to construct this class for every handler below to
		// start receiving events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void join(PlayerJoinEvent e){
	    Player p = e.getPlayer();
	    spawn sp = spawn.getConfig();
	    kit k = kit.getConfig();
	    
	    // Sends a private notice and sound to one hard-coded player name; this runs before, and
	    // apart from, every config switch.
	    if (p.getName().equals("ExampleDev")) {
        	
        	p.sendMessage("§a§lExampleDev, §beste servidor esta usando tu Plugin de §c§l'FFA BUILDUHC'");
        	e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.WITHER_SPAWN, 1, 1);
	    }

	    // When JoinMsg is false, the else branch only hides the join message: no broadcast,
	    // teleport or kit happens for that player.
	    if(plugin.getConfig().getBoolean("JoinMsg")) {
	    	e.setJoinMessage(null);
	    	
	    int on = Bukkit.getOnlinePlayers().size();
	    int max = Bukkit.getMaxPlayers();
	    
	    	// Placeholders are filled in order; with 7 of 20 slots taken, "%online%/%max%" becomes
	    	// "7/20", a count that already includes the joining player.
	    	Bukkit.broadcastMessage(plugin.getConfig().getString("Messages.join").replace("&", "§")
	    			.replace("%player%", p.getName())
	    			.replace("%online%", String.valueOf(on))
	    			.replace("%max%", String.valueOf(max)));
	    	
	    	
	    	// A missing Spawn.world key is treated as a spawn that was never set.
	    	if (sp.getString("Spawn.world") == null) {
	    		p.sendMessage(plugin.getConfig().getString("Messages.Spawn-not-set")
	    				.replace("&", "§"));
	    }else{
	    	
	    	// Returning here also skips the kit step below, so with force-spawn-join off a joining
	    	// player keeps their inventory and gets no kit.
	    	if (!plugin.getConfig().getBoolean("force-spawn-join")) return;
	    	
	    	// Coordinates are stored as whole numbers, so the player lands on the block corner
	    	// saved by /ffa setspawn rather than its centre.
	    	int x = sp.getInt("Spawn.x");
	  	    int y = sp.getInt("Spawn.y");
	  	    int z = sp.getInt("Spawn.z");
	  	    int yaw = sp.getInt("Spawn.yaw");
	  	    int pitch = sp.getInt("Spawn.pitch");
	  	    String wd = sp.getString("Spawn.world");
	  	    
	  	    	Location loc = new Location (Bukkit.getWorld(wd), x, y, z, yaw, pitch);
	  	   
	  	    	p.teleport(loc);
	     }
	    
	    if (k.getString("Kit.items") == null) {
	    	p.sendMessage(plugin.getConfig().getString("Messages.Kit-not-set")
	    			.replace("&", "§"));
	    }else{
	    	// Cleared first so the kit replaces, rather than merges with, what the player carried.
	    	p.getInventory().clear();
	    	
	    List listitems = (List) k.get("Kit.items");
	    List listarmor = (List) k.get("Kit.armor");
	    
	      ItemStack[] items = (ItemStack[])listitems.toArray(new ItemStack[0]);
	      ItemStack[] armor = (ItemStack[])listarmor.toArray(new ItemStack[0]);
	    
	      	p.getInventory().setContents(items);
	      	p.getInventory().setArmorContents(armor);
	      
	      	// Pushes the new inventory to the client right away.
	      	p.updateInventory();
	      	
	      // The join sound plays for everyone online, and only on the branch where a kit was
	      // handed out.
	      if (plugin.getConfig().getBoolean("Sound_Join")){
	    	  
	    	for (Player all : Bukkit.getOnlinePlayers()) {
	    		
	    		all.playSound(all.getLocation(), Sound.LEVEL_UP, 1, 1);
				
			}
	      }
	    }
      }else{
    	e.setJoinMessage(null);  
     }
	}
	
	@EventHandler
	public void quit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		
	      // Subtracts one because the leaving player is still listed online while the quit event
	      // runs, so 8 listed shows as 7.
	      int on = Bukkit.getOnlinePlayers().size() -1;
	      int max = Bukkit.getMaxPlayers();
		
	      if(plugin.getConfig().getBoolean("QuitMsg")){
	      
	    	  e.setQuitMessage(null);
	      
	    	  Bukkit.broadcastMessage(plugin.getConfig().getString("Messages.left").replace("&", "§")
	    			  .replace("%player%", p.getName())
	    			  .replace("%online%", String.valueOf(on))
	  	    			.replace("%max%", String.valueOf(max)));
	     
	    	  // Gated by the Soun_Quit key; the sound goes to every player still online.
	    	  if(plugin.getConfig().getBoolean("Soun_Quit")){
	    	  for(Player all : Bukkit.getOnlinePlayers()){
	    		  all.playSound(all.getLocation(), Sound.SLIME_ATTACK, 1, 1);
	    	  }
	      }
	    }else{
	      e.setQuitMessage(null);  
	    }
	}
	
	@EventHandler
	public void food(FoodLevelChangeEvent e){
		
		// With ConsumeFood off, every hunger change is cancelled, so food bars stay where they
		// are.
		if(!plugin.getConfig().getBoolean("ConsumeFood")){
			
			e.setCancelled(true);
			return;
		}
	}
	
	@EventHandler
	public void romper(BlockBreakEvent e){
		Player p = e.getPlayer();
	
		if(!plugin.getConfig().getBoolean("Break_Block")){
			
			// Players with ffa.admin may still break blocks when breaking is disabled, and they
			// get no message.
			if (p.hasPermission("ffa.admin")) return;
			
			e.setCancelled(true);
			p.sendMessage(plugin.getConfig().getString("Messages.no-break").replace("&", "§"));
			return;
		}
	}
	
	/**
	 * Runs at HIGH priority, after LOW and NORMAL handlers, so its cancel overrides theirs.
	 */
	@EventHandler(priority = EventPriority.HIGH)
    public void damage(EntityDamageEvent event) {
		
		if(!plugin.getConfig().getBoolean("FallDamage")){
        // Only fall damage to players is cancelled; every other cause, and every non-player
        // entity, is left alone.
        if (event.getEntity() instanceof Player && event.getCause() == EntityDamageEvent.DamageCause.FALL) {
            event.setCancelled(true);
            return;
        }
        return;
    }
	}
	
	@EventHandler
	public void drop(PlayerDropItemEvent e){
		 Player p = e.getPlayer();
		
		if(!plugin.getConfig().getBoolean("Drop_items")){
			
			// Same admin bypass as block breaking: ffa.admin may drop items freely.
			if (p.hasPermission("ffa.admin")) return;
			e.setCancelled(true);
			p.sendMessage(plugin.getConfig().getString("Messages.no-drop").replace("&", "§"));
		}
	}
	
	@EventHandler
	public void morir(PlayerDeathEvent e){
		Player m = e.getEntity();
		Player k = e.getEntity().getKiller();
		
		if(plugin.getConfig().getBoolean("KillMessage")){
			
			// instanceof is false for null, so deaths without a player killer, such as falls or
			// mobs, use Messages.unknow.
			if(!(k instanceof Player)){
				Bukkit.broadcastMessage(plugin.getConfig().getString("Messages.unknow").replace("&", "§")
						.replace("%player%", m.getName()));
				e.setDeathMessage(null);
				
			}else{
			    e.setDeathMessage(null);
				
				Bukkit.broadcastMessage(plugin.getConfig().getString("Messages.kill-by").replace("&", "§")
						.replace("%player%", m.getName())
						.replace("%killer%", k.getName()));
			}
			
			// No killer to reward
			if (k == null) return;
			
			// The rewards are nested: effects need the sound switch, clearing drops needs the
			// effects switch, and the apple needs all three plus its own switch.
			if (plugin.getConfig().getBoolean("Sound_while_killing")){
			k.playSound(k.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
				
			if (plugin.getConfig().getBoolean("Effects_to_kill")){
				// 200 ticks of speed and 100 ticks of strength, both at amplifier 2, which is
				// level III.
				k.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 2));
				k.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100, 2));
		
			if (plugin.getConfig().getBoolean("Clear_Drops_on_dead")){
				e.getDrops().clear();
				
			if (plugin.getConfig().getBoolean("Give_apple_to_the_killer")){
				
			if (plugin.getConfig().getBoolean("UsePermission")){
				
				// With UsePermission on, a killer lacking the ApplePermission node gets no apple
				// and the handler ends here.
				if (!k.hasPermission(plugin.getConfig().getString("ApplePermission"))) return;
				
				ItemStack man = new ItemStack(Material.GOLDEN_APPLE);
				
				ItemMeta ap = man.getItemMeta();
				ap.setDisplayName(plugin.getConfig().getString("Apple.name").replace("&", "§"));
				
				// Apple.amount sets the stack size; the stack is renamed from Apple.name before it
				// is added to the killer's inventory.
				man.setAmount(plugin.getConfig().getInt("Apple.amount"));
				man.setItemMeta(ap);
				
				k.getInventory().addItem(man);
				
				}else{
					
					ItemStack man = new ItemStack(Material.GOLDEN_APPLE);
					
					ItemMeta ap = man.getItemMeta();
					ap.setDisplayName(plugin.getConfig().getString("Apple.name").replace("&", "§"));
					
					man.setAmount(plugin.getConfig().getInt("Apple.amount"));
					man.setItemMeta(ap);
					
					k.getInventory().addItem(man);
				}
			  }
			}
			}
			}
		}else{
			// KillMessage off hides every death message and skips all killer rewards.
			e.setDeathMessage(null);
		}
	}
 
 @EventHandler
 public void respawn(PlayerRespawnEvent e){
	 Player p = e.getPlayer();
	 kit k = kit.getConfig();
	 
	 // Cleared before the kit check, so with no kit saved the player respawns empty-handed.
	 p.getInventory().clear();
	 
	 List listitems = (List) k.get("Kit.items");
	    List listarmor = (List) k.get("Kit.armor");
	    
	    // Kit not set yet
	    if (listitems == null || listarmor == null) return;
	    
	      ItemStack[] items = (ItemStack[])listitems.toArray(new ItemStack[0]);
	      ItemStack[] armor = (ItemStack[])listarmor.toArray(new ItemStack[0]);
	      
	      // The respawn message is sent only when a kit exists to give.
	      p.sendMessage(plugin.getConfig().getString("Messages.respawned").replace("&", "§"));
	      
	    	  p.getInventory().setContents(items);
	    	  p.getInventory().setArmorContents(armor);
   
 }
}
