/*
 * A stand-in for the device that serves the virtual scene API, a host these machines lack. It keeps
 * the scene in memory and serves it over plaintext gRPC, so the library's stubs can be called here.
 */
package virtualscene.stubs;

import com.android.emulation.control.incubating.AnimationState;
import com.android.emulation.control.incubating.Poster;
import com.android.emulation.control.incubating.PosterList;
import com.android.emulation.control.incubating.ReloadEnvironmentRequest;
import com.android.emulation.control.incubating.ReloadEnvironmentResponse;
import com.android.emulation.control.incubating.VirtualSceneServiceGrpc;
import com.android.tools.idea.io.grpc.Grpc;
import com.android.tools.idea.io.grpc.InsecureServerCredentials;
import com.android.tools.idea.io.grpc.Server;
import com.android.tools.idea.io.grpc.stub.StreamObserver;
import com.android.tools.idea.protobuf.Empty;
import java.util.LinkedHashMap;
import java.util.Map;

/** Holds the posters by name, in the order first set, and the animation state. */
public final class VirtualSceneHost extends VirtualSceneServiceGrpc.VirtualSceneServiceImplBase {
  private final Map<String, Poster> posters = new LinkedHashMap<>();
  private AnimationState animationState = AnimationState.getDefaultInstance();

  @Override
  public synchronized void setPoster(Poster request, StreamObserver<Poster> responseObserver) {
    posters.put(request.getName(), request);
    reply(request, responseObserver);
  }

  @Override
  public synchronized void listPosters(Empty request, StreamObserver<PosterList> responseObserver) {
    reply(PosterList.newBuilder().addAllPosters(posters.values()).build(), responseObserver);
  }

  @Override
  public synchronized void setAnimationState(AnimationState request,
      StreamObserver<AnimationState> responseObserver) {
    animationState = request;
    reply(request, responseObserver);
  }

  @Override
  public synchronized void getAnimationState(Empty request,
      StreamObserver<AnimationState> responseObserver) {
    reply(animationState, responseObserver);
  }

  /** Brings the environment back to how it was at start: no posters, the default animation state. */
  @Override
  public synchronized void reloadEnvironment(ReloadEnvironmentRequest request,
      StreamObserver<ReloadEnvironmentResponse> responseObserver) {
    posters.clear();
    animationState = AnimationState.getDefaultInstance();
    reply(ReloadEnvironmentResponse.getDefaultInstance(), responseObserver);
  }

  private static <T> void reply(T value, StreamObserver<T> responseObserver) {
    responseObserver.onNext(value);
    responseObserver.onCompleted();
  }

  /** Serves the scene on the port given as the first argument (8554 by default) until stopped. */
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8554;
    Server server = Grpc.newServerBuilderForPort(port, InsecureServerCredentials.create())
        .addService(new VirtualSceneHost())
        .build()
        .start();
    System.out.println("Virtual scene stand-in host listening on port " + server.getPort());
    server.awaitTermination();
  }
}
