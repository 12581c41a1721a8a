/**
 * The source of the var domain that scripts find under KEY_5006 while one is open; each script
 * run is given a snapshot of its vars.
 */
public abstract class TransformNodeSub {
   /**
    * A single shared source, null until first assigned.
    */
   static TransformNodeSub service;

   abstract VarProvider snapshot(byte dummy);
}
