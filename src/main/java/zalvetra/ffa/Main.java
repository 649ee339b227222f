/*
 * Serves as the plugin's entry point. On enable it loads the config, creates the spawn and kit
 * stores, the Eventos listener and the scoreboard, and registers itself as a listener too. Its
 * /ffa command has setspawn, spawn, setkit and kit subcommands that write and read the same spawn
 * and kit stores Eventos uses on join and respawn. Its own handlers remove placed wood,
 * cobblestone and fire after delays taken from the config, and block placing crafting tables,
 * wooden buttons and wooden pressure plates. On join they also refresh a config-driven scoreboard
 * for that player every 100 ticks until the player leaves.
 */
package zalvetra.ffa;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener{
	
	  FileConfiguration config;
	  File cfile;
	  public static FileConfiguration data;
	  public static File dfile;
	  /**
	   * Set in onEnable; the scoreboard timer started in onJoin is scheduled against it.
	   */
	  public static Plugin instance;
	 
	  
	  
	  public void onEnable(){
		  Bukkit.getConsoleSender().sendMessage("§3*********************************");
	      Bukkit.getConsoleSender().sendMessage("§3*   §cFFA §7- §cBy @ExampleDev       §3*");
	      Bukkit.getConsoleSender().sendMessage("§f       §lPLUGIN: §aActivado");
	      Bukkit.getConsoleSender().sendMessage("§3*********************************");
	      // Registers this class's own handlers; Eventos registers itself in its constructor.
	      Bukkit.getServer().getPluginManager().registerEvents(this, this);
	      Main.instance = this;
	      
	      this.config = getConfig();
	      this.config.options().copyDefaults(true);
	      this.cfile = new File(getDataFolder(), "config.yml");
	      // Writes the bundled config.yml into the data folder only when no file is there yet.
	      saveDefaultConfig();
	      
	      // The spawn and kit stores are created before Eventos, whose join handler reads them
	      // through spawn.getConfig() and kit.getConfig().
	      new spawn();
	      new kit();
	      
	      new Eventos(this);
	      new SimpleScoreboard(this);
	      

}
	  
  public void onDisable()
  {
	  Bukkit.getConsoleSender().sendMessage("§3*********************************");
      Bukkit.getConsoleSender().sendMessage("§3*   §cFFA §7- §cBy @ExampleDev       §3*");
      Bukkit.getConsoleSender().sendMessage("§f       §lPLUGIN: §cDesactivado");
      Bukkit.getConsoleSender().sendMessage("§3*********************************");
  }
  
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
  
	  // Console and command blocks are refused before any subcommand is checked.
	  if (!(sender instanceof Player)) {
		  sender.sendMessage("§cOnly players can use this command.");
		  return true;
	  }
	  Player p = (Player)sender;
	  
	if (cmd.getName().equalsIgnoreCase("ffa")){
			// With no arguments, the help text is shown to anyone, without a permission check.
			if(args.length == 0){
				
	 		p.sendMessage("§e§l------------------------");
	 		p.sendMessage("§c§l Build FFA §bby @ExampleDev");
	 		p.sendMessage("");
	 		p.sendMessage("§7-/ffa setspawn §6(Set Spawn)");
	 		p.sendMessage("§7-/ffa spawn §6(Teleport to Spawn)");
	 		p.sendMessage("§7-/ffa setkit §6(Set Kit)");
	 		p.sendMessage("§7-/ffa kit §6(Give FFA Kit)");
	 		p.sendMessage("");
	 		p.sendMessage("§e§l------------------------");
	 		p.playSound(p.getLocation(), Sound.CLICK, 1, 1);
	 		return true;
	 		
			}
		   // Every subcommand needs ffa.admin; without it the player gets Messages.no-perm and a
		   // refusal sound, and the command still counts as handled.
		   if (args[0].equalsIgnoreCase("setspawn")) {
			   if (p.hasPermission("ffa.admin")){
				   
				   spawn sp = spawn.getConfig();
				   	   
				   // x and z are floored, while y is truncated and then raised by one, so standing
				   // at (-3.7, 64.2, 10.5) stores (-4, 65, 10); yaw and pitch are cut to whole
				   // degrees.
				   int x = (int) Math.floor(p.getLocation().getX());
		  	       int y = (int) p.getLocation().getY() +1;
		  	       int z = (int) Math.floor(p.getLocation().getZ());
		  	       
		  	       int yaw = (int) p.getLocation().getYaw();
		  	       int pitch = (int) p.getLocation().getPitch();
		  	       
		  	       String wd = p.getWorld().getName();
		  	       sp.set("Spawn.x", x);
		  	       sp.set("Spawn.y", y);
		  	       sp.set("Spawn.z", z);
		  	       sp.set("Spawn.yaw", yaw);
		  	       sp.set("Spawn.pitch", pitch);
		  	       sp.set("Spawn.world", wd);
		  	       sp.save();
		  	       
		  	       p.sendMessage(getConfig().getString("Messages.spawn-set").replace("&", "§"));
		  	       p.playSound(p.getLocation(), Sound.LEVEL_UP, 1.0F, 1.0F);
			   }else{
		  	       p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§"));
		 	       p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1.0F, 1.0F);
			   }
			   return true;
		  	   
		   }else if (args[0].equalsIgnoreCase("spawn")) {
			   if (p.hasPermission("ffa.admin")){
					   
				    spawn sp = spawn.getConfig();		
					
					if (sp.getString("Spawn.world") == null) {
				       p.sendMessage(getConfig().getString("Messages.Spawn-not-set").replace("&", "§"));
				    }else{   
		  	          int x = sp.getInt("Spawn.x");
		  	          int y = sp.getInt("Spawn.y");
		  	          int z = sp.getInt("Spawn.z");
		  	          
		  	          int yaw = sp.getInt("Spawn.yaw");
		  	          int pitch = sp.getInt("Spawn.pitch");
		  	          
		  	        String wd = sp.getString("Spawn.world");
		  	        
		  	         	Location loc = new Location (Bukkit.getWorld(wd), x, y, z, yaw, pitch);
		  	         	p.teleport(loc);
		  	         	p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				    }
		  	  }else{
		  		p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§"));
				p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
		  	  }
		  	  return true;
		  	   
		  	 }else if (args[0].equalsIgnoreCase("setkit")) {
		  		 if (p.hasPermission("ffa.admin")){
		  			 
		  			 kit k = kit.getConfig();
		  			 	  			 
		  			// Armor and main contents are stored under separate keys so they can be
		  			// restored later with setArmorContents and setContents.
		  			k.set("Kit.armor", p.getInventory().getArmorContents());
		  			k.set("Kit.items", p.getInventory().getContents());
		  			 
		  			// The admin is stripped after saving, both main slots and each armor slot, so
		  			// the kit they built does not stay on them.
		  			p.getInventory().clear();
					  
					p.getInventory().setBoots(new ItemStack(Material.AIR));
					p.getInventory().setLeggings(new ItemStack(Material.AIR));
					p.getInventory().setChestplate(new ItemStack(Material.AIR));
					p.getInventory().setHelmet(new ItemStack(Material.AIR));
					
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
					p.sendMessage(getConfig().getString("Messages.kit-created").replace("&", "§"));
					
					// Saved and reloaded after the message; the join, respawn and kit paths later
					// cast Kit.items and Kit.armor to List.
					k.save();
					k.reload();
		  		 }else{
			  		  p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§"));
					  p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
		  		  } 
		  		 return true;
		  	 }else if (args[0].equalsIgnoreCase("kit")) {
		  		 if (p.hasPermission("ffa.admin")){
		  		
					  kit k = kit.getConfig();
					  
				    // A missing Kit.items key means no kit has been saved yet.
				    if (k.getString("Kit.items") == null) {
			    	p.sendMessage(getConfig().getString("Messages.Kit-not-set").replace("&", "§"));
			    }else{
			    	p.getInventory().clear();
			    	
			    List listitems = (List) k.get("Kit.items");
			    List listarmor = (List) k.get("Kit.armor");
			    
			      ItemStack[] items = (ItemStack[])listitems.toArray(new ItemStack[0]);
			      ItemStack[] armor = (ItemStack[])listarmor.toArray(new ItemStack[0]);
			    
			      	p.getInventory().setContents(items);
			      	p.getInventory().setArmorContents(armor);
			      
			      	p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
			      	p.updateInventory();
			    }

		  		 }else{
					   p.sendMessage(getConfig().getString("Messages.no-perm").replace("&", "§"));
					   p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 1);
		  		 }
		  		 return true;
		  	 }
			
	    }
		// Reached for any other command name or an unknown subcommand; returning false makes
		// Bukkit show the command's usage text.
		return false;
	}
	
	@EventHandler
	public void onPlaceWood(BlockPlaceEvent e){
	
	// The item in hand tells which block was placed; the delay before removal is Times.Wood, in
	// ticks.
	if(e.getItemInHand().getType().equals(Material.WOOD)){
		
	new BukkitRunnable(){

		        @Override
				public void run() {
			    
		                // Re-checked when the task runs, so a block already broken or replaced in
		                // the meantime is left alone.
		                if(e.getBlock().getType().equals(Material.WOOD)){
		 		        e.getBlock().setType(Material.AIR);
		                 }
		        }
	          }.runTaskLater(this, getConfig().getInt("Times.Wood"));  
    	}
	}
	
	@EventHandler
	public void onPlaceCobble(BlockPlaceEvent e){

	// Same scheme as wood, with the delay taken from Times.Cobble.
	if(e.getItemInHand().getType().equals(Material.COBBLESTONE)){

    new BukkitRunnable(){
	
		        @Override
				public void run() {
	  		    
    		        if(e.getBlock().getType().equals(Material.COBBLESTONE)){
    		 		        e.getBlock().setType(Material.AIR);
  		           }
     	         }
	         }.runTaskLater(this, getConfig().getInt("Times.Cobble"));
      	}
	}
	
	@EventHandler
	public void onPlaceFire(BlockPlaceEvent e){

	// Fire placed with flint and steel arrives as a BlockPlaceEvent; after Times.Fire ticks the
	// block is cleared only if it is still fire.
	if(e.getItemInHand().getType().equals(Material.FLINT_AND_STEEL)){

	new BukkitRunnable(){
	
		        @Override
				public void run() {
    		
    	            if(e.getBlock().getType().equals(Material.FIRE)){
    		 		   e.getBlock().setType(Material.AIR);
    		        }
    	         }
	   }.runTaskLater(this, getConfig().getInt("Times.Fire"));
      }
	}
	
	@EventHandler
	public void mesa(BlockPlaceEvent e){
		
		 Player p = e.getPlayer();
		
		// Cancelling stops the crafting table from being placed, and the player is told why.
		if(p.getItemInHand().getType() == Material.WORKBENCH){
		
			e.setCancelled(true);
			p.sendMessage(getConfig().getString("Messages.no-place-this").replace("&", "§"));
			return;
		}
    }
	
	@EventHandler
	public void boton(BlockPlaceEvent e){
		
		 Player p = e.getPlayer();
		
		// Same refusal for wooden buttons.
		if(p.getItemInHand().getType() == Material.WOOD_BUTTON){
		
			e.setCancelled(true);
			p.sendMessage(getConfig().getString("Messages.no-place-this").replace("&", "§"));
			return;
		}
    }
	
	@EventHandler
	public void placa(BlockPlaceEvent e){
		
		 Player p = e.getPlayer();
		
		// Same refusal for wooden pressure plates.
		if(p.getItemInHand().getType() == Material.WOOD_PLATE){
		
			e.setCancelled(true);
			p.sendMessage(getConfig().getString("Messages.no-place-this").replace("&", "§"));
			return;
		}
    }
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event){
		
		// With the scoreboard disabled nothing is scheduled, so no board is ever shown.
		if (!getConfig().getBoolean("ScoreBoard.enable")) return;
			// Repeats every 100 ticks after a 100-tick start delay, and cancels itself once the
			// player is offline so the timer does not outlive the session.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					
					if (event.getPlayer().isOnline()) {
					
						sendScoreBoard(event.getPlayer());
					}else{
						this.cancel();
					}
					
				}
			}.runTaskTimer(instance, 100L, 100L);
	}
	
	public void sendScoreBoard(Player p){
		// A fresh board is built on every refresh, with the title's & codes turned into §.
		SimpleScoreboard b = new SimpleScoreboard(getConfig().getString("ScoreBoard.title").replace("&", "§"));
	
		// Each configured line has its placeholders replaced in this order before & colour codes
		// are translated, so "Online: %online%" with 12 players becomes "Online: 12".
		List<String> messages = getConfig().getStringList("ScoreBoard.Lines");
		
		for (String m : messages){
		
		m = m.replace("%player%", p.getName());
		m = m.replace("%world%", p.getWorld().getName());
		m = m.replace("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
		m = m.replace("%max-players%", String.valueOf(Bukkit.getServer().getMaxPlayers()));
		m = m.replace("%server-name%", Bukkit.getServerName());
		m = m.replace("%web%", getConfig().getString("ScoreBoard.web"));
		m = m.replace("%store%", getConfig().getString("ScoreBoard.store"));
		m = m.replace("%ts3%", getConfig().getString("ScoreBoard.ts3"));
		
		b.add(ChatColor.translateAlternateColorCodes('&', m));
		
		}
	
		// The finished board is built and then sent only to this player.
		b.build();
		b.send(p);
    }
}
