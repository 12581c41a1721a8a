/*
 * Runs a polling update loop for an UpdateManager. On each pass it fetches the manager's groups
 * map, calls update on every Updatable of each unpaused group, then sleeps 10 ms, repeating until
 * the manager's stopped flag is set. run, runUpdates and runUpdatesAgain carry the same loop, and
 * stop sets the flag. The static methods are separate script handlers and a map-label pass over an
 * EventQueue.
 */
import java.util.HashMap;
import java.util.Iterator;

class WorkerLoop implements Runnable{
    /**
     * Supplies both the groups map and the stopped flag that stop sets from outside.
     */
    UpdateManager owner;
	public static Registry sharedRegistry;
	static WorkerLoop workerLoop;
	static int counter;

    public void runUpdates() {
        try {
           while(!this.owner.stopped) {
              HashMap groups = this.owner.getGroups(-685054393);
              Iterator iterator = groups.keySet().iterator();

              // The map is fetched anew on each pass; a paused group is skipped but stays in the
              // map, so it is visited again later.
              while(iterator.hasNext()) {
                 GroupKey group = (GroupKey)iterator.next();
                 if(!group.paused) {
                    Updatable[] updatables = (Updatable[])groups.get(group);

                    for(int i = 0; i < updatables.length; ++i) {
                       updatables[i].update((byte)-19);
                    }
                 }
              }

              TimeUtil.sleep(10L);
           }
        } catch (Exception exception) {
           ObjectTypeKey.reportError((String)null, exception, 1305457348);
           exception.printStackTrace();
        }

     }
	
    @Override
    public void run(){ 
 	   try {
   		   while(!this.owner.stopped) { 
   			   HashMap groups = this.owner.getGroups(-613349497);
   			   Iterator iterator = groups.keySet().iterator(); 
   			   
   			   while(iterator.hasNext()) {
   				   GroupKey group = (GroupKey)iterator.next(); 
   				   if(!group.paused) { 
   					   Updatable[] updatables = (Updatable[])groups.get(group); 
   					   for(int i = 0; i < updatables.length; ++i) { 
   						   updatables[i].update((byte)-49); 
   					   }
   				   }
   			   } 
   			   TimeUtil.sleep(10L); 
   		   }
   	   } catch (Exception exception) {
   		   ObjectTypeKey.reportError((String)null, exception, 1367861045); 
   		   exception.printStackTrace();
   	   }
   }

   public void runUpdatesAgain() {
	   try {
		   while(!this.owner.stopped) { 
			   HashMap groups = this.owner.getGroups(-1305699234);
			   Iterator iterator = groups.keySet().iterator(); 
			   
			   while(iterator.hasNext()) {
				   GroupKey group = (GroupKey)iterator.next(); 
				   if(!group.paused) { 
					   Updatable[] updatables = (Updatable[])groups.get(group); 
					   for(int i = 0; i < updatables.length; ++i) { 
						   updatables[i].update((byte)-56); 
					   }
				   }
			   }
			   TimeUtil.sleep(10L);
		   }
	   } catch (Exception exception) { 
		   ObjectTypeKey.reportError((String)null, exception, 1621734929); 
		   exception.printStackTrace();
	   }
   }

   WorkerLoop(UpdateManager owner) {
      this.owner = owner;
   }

   // The loop ends after the pass it is in.
   void stop(int dummy) {
      this.owner.stopped = true;
   }

   static final void pushBooleanCheck(ScriptState scriptState, byte dummy) {
      int value = scriptState.intStack[(scriptState.intStackSize -= 201091009) * -40654783];
      // Pops one int id, looks up its definition and pushes 1 if it is active, else 0, leaving the
      // depth unchanged.
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = EntityHolder.definitionLoader.lookup(value, -1781118630).isActive((byte)6)?1:0;
   }

   static final void pushCount(ScriptState scriptState, int dummy) {
      scriptState.intStack[(scriptState.intStackSize += 201091009) * -40654783 - 1] = ClientState.preferences.option.getValue((byte)22);
   }

   /**
    * Works like WidgetRecord.setStringResult but stores the parsed arguments in altListenerArgs.
    */
   static final void setStringResultAlt(ObjectDefinition definition, ComponentArray target, ScriptState scriptState, int dummy) {
      String value = (String)scriptState.objectStack[(scriptState.objectStackSize -= 1516150619) * -1930397485];
      if(ScriptStackOps.popIntArray(value, scriptState, 889576067) != null) {
         value = value.substring(0, value.length() - 1);
      }

      definition.altListenerArgs = ArgParamNode.parseStringArgs(value, scriptState, '\uff00');
      definition.boolP = true;
   }
   
static void updateEntities(RenderContext renderContext, EventQueue entities, int x, int y, byte dummy) { 
	// Picking areas are cleared on every call, even when WorldState.hidden then skips the pass, so
	// none from an earlier call remain.
	Grid.pickingAreas.clear((byte)-64);
	if(!WorldState.hidden) { 		
		MapEntity entity = (MapEntity)entities.first((short)21394);
		
		while(entity != null) {
			LocDefinition definition = (LocDefinition)MixerWorker.directory.get(923654319 * entity.slotIndex, -2044965241);
			if(definition.isVisibleForState(SceneRenderer.childLookupA, SceneRenderer.childLookupB, 6542)) {
				// A label is drawn only when the definition passes the visibility check and
				// isLabelVisible returns true.
				boolean prepared = PendingRequestPump.isLabelVisible(renderContext, entity, definition, x, y, -1999893440); 
				if(prepared) { 
					TextureFormat.drawOverlayLabel(renderContext, entity, definition, -1997216986);
				}
			}
			// The walk ends when next returns null.
			entity = (MapEntity)entities.next((byte)-127);
			} 
	}
}
}
