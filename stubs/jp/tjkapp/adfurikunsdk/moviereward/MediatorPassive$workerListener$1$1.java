package jp.tjkapp.adfurikunsdk.moviereward;

/** Stand-in for the passive mediator's worker listener: the mediator whose workers it hears. */
public class MediatorPassive$workerListener$1$1 implements AdNetworkWorker.AdNetworkWorkerListener {
	public final MediatorPassive mediator;

	public MediatorPassive$workerListener$1$1(MediatorPassive mediator) {
		this.mediator = mediator;
	}
}
