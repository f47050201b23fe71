package fuck;

public interface ConnectionReuseStrategy {

    boolean keepAlive(HttpResponse response, HttpContext context);

}
