package host;

import java.util.Collection;
import java.util.List;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformManager;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.util.IConsumer;

/**
 * Host stand-in: tells Mixin the side the game runs on, a physical client, so the mixin configs'
 * "client" lists are applied as well.
 */
public final class HostSideAgent implements IMixinPlatformServiceAgent {
    @Override public AcceptResult accept(MixinPlatformManager manager, IContainerHandle handle) { return AcceptResult.REJECTED; }

    @Override public String getPhaseProvider() { return null; }

    @Override public void prepare() { }

    @Override public void initPrimaryContainer() { }

    @Override public void inject() { }

    @Override public void init() { }

    @Override public String getSideName() { return "CLIENT"; }

    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }

    @Override public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) { }

    @Override public void unwire() { }
}
