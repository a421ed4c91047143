package vectorwing.farmersdelight.common.block;

/** Stand-in for Farmer's Delight's stove block (its placement state comes from {@link AbstractStoveBlock}). */
public class StoveBlock extends AbstractStoveBlock {
    public StoveBlock(Properties properties) {
        super(properties);
    }
}
