/*
 * Reads a target address and a command from the arguments and opens a plaintext gRPC channel to
 * that target. It sends one blocking call to the virtual scene service and prints the reply's
 * message type name followed by its fields in short text form. The finally block shuts the channel
 * down whether the call returns or throws.
 */
package virtualscene.example;

import com.android.emulation.control.incubating.AnimationState;
import com.android.emulation.control.incubating.Poster;
import com.android.emulation.control.incubating.ReloadEnvironmentRequest;
import com.android.emulation.control.incubating.VirtualSceneServiceGrpc;
import com.android.tools.idea.io.grpc.Grpc;
import com.android.tools.idea.io.grpc.InsecureChannelCredentials;
import com.android.tools.idea.io.grpc.ManagedChannel;
import com.android.tools.idea.protobuf.Empty;
import com.android.tools.idea.protobuf.Message;
import com.android.tools.idea.protobuf.TextFormat;
import java.util.concurrent.TimeUnit;

/**
 * Runs one RPC against a target and prints the reply:
 * {@code TARGET set-poster NAME FILE | list-posters | set-animation true|false | get-animation | reload}.
 */
public final class VirtualSceneClient {
  public static void main(String[] args) throws Exception {
    // Fewer than one argument throws before any channel is built; args[0] is a gRPC target string
    // such as host:port.
    ManagedChannel channel = Grpc.newChannelBuilder(args[0], InsecureChannelCredentials.create()).build();
    try {
      VirtualSceneServiceGrpc.VirtualSceneServiceBlockingStub stub =
          VirtualSceneServiceGrpc.newBlockingStub(channel);
      // Each case reads only the arguments it needs: set-poster takes args[2] and args[3],
      // set-animation takes args[2], and the rest take none.
      Message reply = switch (args[1]) {
        case "set-poster" ->
            stub.setPoster(Poster.newBuilder().setName(args[2]).setFilename(args[3]).build());
        case "list-posters" -> stub.listPosters(Empty.getDefaultInstance());
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other word
        // sends false.
        case "set-animation" -> stub.setAnimationState(
            AnimationState.newBuilder().setEnabled(Boolean.parseBoolean(args[2])).build());
        case "get-animation" -> stub.getAnimationState(Empty.getDefaultInstance());
        case "reload" -> stub.reloadEnvironment(ReloadEnvironmentRequest.getDefaultInstance());
        default -> throw new IllegalArgumentException("Unknown command: " + args[1]);
      };
      // Proto3 leaves fields at their default out of the text, so a false state prints as {}.
      System.out.println(
          reply.getDescriptorForType().getName() + " {" + TextFormat.shortDebugString(reply) + "}");
    } finally {
      // shutdownNow cancels anything still in flight, and the wait is capped at five seconds with
      // its result ignored.
      channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS);
    }
  }
}
